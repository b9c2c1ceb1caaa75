-- Seed of the restaurant back end's stand-in (server.Server): one branch (Sucursal 1), two lines of
-- food and one of drinks, three kitchen stations (rest_ubic_comandera, the app's articulos.Foto).
create table articulos (Proveedor varchar(20), Linea varchar(50), Cod varchar(50) primary key, CodBarra varchar(30),
  Descripcion varchar(100), Costo decimal(15,2), IV varchar(1), Precio decimal(15,2), Precio2 decimal(15,2),
  Precio3 decimal(15,2), Precio4 decimal(15,2), Precio5 decimal(15,2), Activo varchar(1), CodBarra2 varchar(30),
  CantidadXDisplay int, rest_ubic_comandera varchar(50), Sindesc int, Fraccionado int, Medida varchar(10),
  Tipo varchar(10), CodImpuesto varchar(3), Tarifa int, CodTarifa varchar(3), Codigocabys varchar(20), Agrupado int);
create table bodega (Cod varchar(50), Sucursal varchar(2), Stock decimal(15,2), primary key (Cod, Sucursal));
create table agrupados (CodArticulo varchar(50), CodAgrupado varchar(50));
create table kardex (id int auto_increment primary key, Cod varchar(50), Articulo varchar(100), Fecha varchar(20),
  Movimiento varchar(30), TipoDoc varchar(5), NumDoc varchar(20), Anterior decimal(15,2), Cantidad decimal(15,2),
  Actual decimal(15,2), Valor decimal(15,2), CodCliente varchar(20), Cliente varchar(100), Sucursal varchar(2));
create table resta_zonas (id int primary key, Zona varchar(50) not null, Adjudicada varchar(100) not null,
  Porc_servicio int not null, Sucursal int not null);
create table mesero (id int auto_increment primary key, Nombre varchar(45) not null, Sucursal varchar(2) not null);
create table restaurante_movil (id varchar(100) not null primary key, Cod varchar(50) not null, Articulo varchar(100) not null,
  Cantidad int not null, Unitario decimal(15,6) not null, Costo decimal(15,6) not null, IV decimal(15,6) not null,
  Descuento decimal(15,6) not null, Total decimal(15,6) not null, Factura varchar(25) not null, Mesero varchar(45) not null,
  Hora varchar(20) not null, Categoria varchar(50) not null, Ganancia decimal(15,6) not null, CodTarifa varchar(3) not null,
  Tarifa varchar(3) not null, CodImpuesto varchar(3) not null, Cuenta varchar(45) not null, Estado varchar(45) not null,
  Sucursal varchar(2) not null, Zona varchar(60) not null, Nota varchar(255) not null, ncierre varchar(255));

insert into articulos values
 ('P01','Platos','C001','7440001','Casado de pollo',1800,'1',4500,4300,4300,4300,4300,'1','',1,'Cocina',0,0,'Unid','B','01',13,'08','6331000000000',0),
 ('P01','Platos','C002','7440002','Arroz con camarones',2600,'1',6200,6000,6000,6000,6000,'1','',1,'Cocina',0,0,'Unid','B','01',13,'08','6331000000000',0),
 ('P01','Platos','C003','7440003','Baldazo de bocas',3000,'1',9000,9000,9000,9000,9000,'1','',1,'Cocina',1,0,'Unid','B','01',13,'08','6331000000000',1),
 ('P02','Bocas','B001','7440011','Chifrijo',1500,'1',3500,3500,3500,3500,3500,'1','',1,'Parrilla',0,0,'Unid','B','01',13,'08','6331000000000',0),
 ('P02','Bocas','B002','7440012','Patacones',900,'1',2500,2500,2500,2500,2500,'1','',1,'Parrilla',0,0,'Unid','B','01',13,'08','6331000000000',0),
 ('P03','Bebidas','D001','7440021','Cerveza nacional',700,'0',1800,1800,1800,1800,1800,'1','',1,'Bebidas',0,0,'Unid','B','01',13,'08','2202000000000',0),
 ('P03','Bebidas','D002','7440022','Refresco natural',400,'1',1500,1500,1500,1500,1500,'1','',1,'Bebidas',0,0,'Unid','B','01',13,'08','2202000000000',0),
 ('P03','Bebidas','D003','7440023','Agua embotellada',300,'0',1000,1000,1000,1000,1000,'1','',1,'Bebidas',0,0,'Unid','B','01',0,'01','2201000000000',0);
insert into bodega values ('C001','1',40),('C002','1',25),('C003','1',10),('B001','1',30),('B002','1',35),('D001','1',120),
 ('D002','1',60),('D003','1',80);
insert into agrupados values ('C003','B001'),('C003','B002'),('C003','D001');
insert into resta_zonas values (1,'Mesa 1','Salon',10,1),(2,'Mesa 2','Salon',10,1),(3,'Mesa 3','Salon',10,1),
 (4,'Barra 1','Barra',10,1),(5,'Terraza 1','Terraza',10,1);
insert into mesero (Nombre, Sucursal) values ('Ana','1'),('Luis','1'),('Marta','1');
